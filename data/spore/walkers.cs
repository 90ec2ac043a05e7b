start {
  sides 4
  paint blue
  4 { create walker right }
}
walker {
  sides 4
  use mark
  3 { forward use mark }
  choose 0.5 { left } { right }
  create walker
}
mark {
  ifon none { paint blue } { paint red }
}
